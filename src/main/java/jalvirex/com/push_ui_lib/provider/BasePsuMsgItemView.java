/*
 * Empty marker interface that IPushMsgItemView extends; it declares no methods.
 */
package jalvirex.com.push_ui_lib.provider;

public interface BasePsuMsgItemView {
}
