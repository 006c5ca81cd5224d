package jalvirex.com.push_ui_lib.core.mvp;

/**
 * View 接口
 */
public interface MVPView {
}
