/*
 * Sets the window content to the view from createContentView right after BasePushActivity's
 * onCreate, so a subclass builds its whole view tree in that one method.
 */
package jalvirex.com.push_ui_lib.core.ui;

import android.os.Bundle;
import android.view.View;

public abstract class InjectingActivity extends BasePushActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(createContentView());
    }

    protected abstract View createContentView();
}
