/*
 * Inflates the layout from getLayoutId once per fragment instance and returns that same root from
 * every later onCreateView. Views and their state therefore survive when the fragment's view is
 * destroyed and rebuilt.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InjectingFragment extends Fragment {
    private ViewGroup contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView != null) {
            // A view can have only one parent and the fragment manager adds the returned view
            // again, so the cached root is first detached from any old container.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            return contentView;
        }
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against container.
        contentView = (ViewGroup) View.inflate(getActivity(), getLayoutId(), null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
