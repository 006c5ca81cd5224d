/*
 * Unchecked, so presenter methods need no throws clause; its fixed message asks for attachView to
 * be called before data is requested.
 */
package jalvirex.com.push_ui_lib.core.mvp;

/**
 * 未关联 View 时由 {@link BasePresenter#checkViewAttached()} 抛出
 */
public class MVPViewNotAttachedException extends RuntimeException {
    public MVPViewNotAttachedException() {
        super("Call Presenter.attachView(MVPView) before" +
                " requesting data to the Presenter");
    }
}
