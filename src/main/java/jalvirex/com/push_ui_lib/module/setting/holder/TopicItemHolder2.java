/*
 * Binds one push-topic row (a name label, an on/off switch and a divider) for a
 * BaseViewHolder-based list. bindData shows the topic's name and state, then hooks the switch so
 * each toggle goes first to the TKPush singleton by row index and then to the registered
 * OnItemCheckedChangeListener.
 */
package jalvirex.com.push_ui_lib.module.setting.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.data.model.TKTopicBean;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.core.mvc.BaseViewHolder;
import jalvirex.com.push_ui_lib.view.DrawableSwitch;

public class TopicItemHolder2 extends BaseViewHolder<TKTopicBean> implements CompoundButton.OnCheckedChangeListener {
    private TextView nameView;
    private DrawableSwitch toggleSwitch;
    /**
     * Row index saved by the last bindData call and reported by onCheckedChanged, so it follows
     * the data currently bound.
     */
    private int position;
    private OnItemCheckedChangeListener listener;
    public View divider;
    public interface OnItemCheckedChangeListener{
        void onCheckedChanged(int position, boolean isChecked);
    }
    public TopicItemHolder2(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.item_view_setting3, null);
    }

    @Override
    protected void onInitView(View view) {
        this.nameView = (TextView) view.findViewById(R.id.tv_item_name);
        this.toggleSwitch = (DrawableSwitch) view.findViewById(R.id.item_toggle_view);
        this.divider =view.findViewById(R.id.line_divider);
    }

    @Override
    protected void bindData(TKTopicBean data, final int index) {
        this.position = index;
        nameView.setText(data.getName());
        // Only a state of exactly 1 turns the switch on; 0 or any other value shows it off.
        if(1==data.getState()){
            toggleSwitch.setSwitchOn(true);
        }else{
            toggleSwitch.setSwitchOn(false);
        }
        // The switch listener is replaced on every bind, so the captured index always matches the
        // row just bound.
        toggleSwitch.setListener(true, new DrawableSwitch.SwitchStateChangeListener() {
            @Override
            public void stateChanged(boolean isOn) {
                // Throwable, not Exception, is caught so that a TKPush build without
                // setTopListStatus (a NoSuchMethodError) is only logged instead of crashing; the
                // listener below is still notified either way.
                try{
                    TKPush.getInstance().setTopListStatus(index,isOn);
                }catch(Throwable e){
                    Log.e("tkpushsetting","sdk1.4没有这个方法,防止崩溃");
                }
                // setOnItemCheckedChangeListener must have been called before the user can toggle
                // the switch.
                listener.onCheckedChanged(index, isOn);
            }
        });
    }

    @Override
    protected void bindItem(TKTopicBean data) {

    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener){
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(listener!=null){
            listener.onCheckedChanged(position, isChecked);
        }
    }
}
