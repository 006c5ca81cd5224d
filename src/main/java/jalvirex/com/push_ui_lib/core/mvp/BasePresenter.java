package jalvirex.com.push_ui_lib.core.mvp;

/**
 * Implementation of the MVP Presenter interface.
 * Holds a reference to the View and provides a method to check if the View is attached
 *
 * @param <T> Represents a MvpView that extends {@link MVPView}
 * @see MVPView
 * @see MVPPresenter
 */
public class BasePresenter<T extends MVPView>
        implements MVPPresenter<T> {

    /**
     * Null when detached; attachView replaces any earlier view without detaching it.
     */
    private T view;

    @Override
    public void attachView(T mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * May return null after detachView; call checkViewAttached first when a view is required.
     */
    public T getView() {
        return view;
    }

    /**
     * Will throw a {@link MVPViewNotAttachedException} if the View is not
     * attached to this Presenter.
     */
    public void checkViewAttached() {
        if (!isViewAttached())
            throw new MVPViewNotAttachedException();
    }

    private boolean isViewAttached() {
        return view != null;
    }
}
