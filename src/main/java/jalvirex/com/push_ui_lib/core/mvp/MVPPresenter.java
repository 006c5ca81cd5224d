package jalvirex.com.push_ui_lib.core.mvp;

/**
 * Presenter 接口
 *
 * @param <V> A class that extends {@link MVPView}
 */
public interface MVPPresenter<V extends MVPView> {

    /**
     * Method that control the lifecycle of the Presenter {@link #detachView()}
     *
     * @param mvpView The View to attach to the Presenter
     */
    void attachView(V mvpView);


    /**
     * Method that control the lifecycle of the Presenter
     */
    void detachView();

}
