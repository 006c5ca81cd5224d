/*
 * A small chain builder that runs a seed value through a list of functions, and can move the work
 * to a new thread and the final steps to the UI thread. Operators are sorted into two lists as
 * they are added: those added before observeOn_mainThread go to the subscribe chain, and those
 * added after go to the observe chain. subscribe runs the subscribe chain first and the observe
 * chain second. Both chains read and write the shared result field, so the observe chain starts
 * from the subscribe chain's output. The flags only move from false to true, so the order of calls
 * decides which list each operator joins.
 */
package com.jalvirex.framework.support.flowable;

import com.android.thinkive.framework.JalvirexInitializer;

import java.util.ArrayList;

public class TKFlowable {
    private ArrayList<BaseOperator> subscribeOperators = new ArrayList<>();
    private ArrayList<BaseOperator> observeOperators = new ArrayList<>();
    private TKConsumer consumer;
    /**
     * Last value produced by either chain; it carries the subscribe chain's output into the
     * observe chain and keeps its value when a step fails.
     */
    private Object result;
    private boolean subscribeOnNewThread;
    private boolean observeOnMainThread;

    public TKFlowable() {
        subscribeOperators.clear();
        observeOperators.clear();
        subscribeOnNewThread = false;
        observeOnMainThread = false;
    }

    public static TKFlowable create(Object value) {
        return just(value);
    }

    public static TKFlowable just(Object value) {
        TKFlowable flowable = new TKFlowable();
        // A fresh instance has observeOnMainThread false, so the seed value always lands at the
        // head of the subscribe chain.
        return flowable.addJust(value);
    }

    public TKFlowable subscribeOn_newThread() {
        subscribeOnNewThread = true;
        return this;
    }

    public TKFlowable observeOn_mainThread() {
        observeOnMainThread = true;
        return this;
    }

    private TKFlowable addJust(Object value) {
        Just just = new Just(value);
        if (observeOnMainThread) {
            observeOperators.add(just);
        } else {
            subscribeOperators.add(just);
        }
        return this;
    }

    /**
     * Example: just(a).flatMap(f).observeOn_mainThread().flatMap(g) puts f in the subscribe chain
     * and g in the observe chain, so g runs on the UI thread with f(a) as its input.
     */
    public TKFlowable flatMap(TKFunction function) {
        FlatMap map = new FlatMap(function);
        if (observeOnMainThread) {
            observeOperators.add(map);
        } else {
            subscribeOperators.add(map);
        }
        return this;
    }

    public void subscribe(TKConsumer observer) {
        consumer = observer;
        if (observer == null) {
            return;
        }
        // The observe list is empty here, because operators only join it once observeOnMainThread
        // is true, so running the subscribe chain alone gives the final value.
        if (!subscribeOnNewThread && !observeOnMainThread) { // 都在当前线程执行
            Object value = runSubscribeChain();
            if (value != null) {
                observer.accept(value);
            }
        } else if (!subscribeOnNewThread) { // 订阅在当前线程，监听在主线程
            runSubscribeChain();
            JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    observer.accept(runObserveChain());
                }
            });
        } else if (!observeOnMainThread) { // 订阅和监听都在新线程
            // The observe list is empty in this case too, so runObserveChain just returns the
            // subscribe chain's result on the same background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runSubscribeChain();
                    observer.accept(runObserveChain());
                }
            }).start();
        } else {
            new Thread(new Runnable() { // 订阅在新线程，监听在主线程
                @Override
                public void run() {
                    runSubscribeChain();
                    // The observe chain is posted to the UI thread only after the subscribe chain
                    // has finished, so its steps see the completed result.
                    JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.accept(runObserveChain());
                        }
                    });
                }
            }).start();
        }
    }

    private Object runSubscribeChain() {
        return runChain(subscribeOperators);
    }

    private Object runObserveChain() {
        return runChain(observeOperators);
    }

    private Object runChain(ArrayList<BaseOperator> operators) {
        try {
            for (BaseOperator operator : operators) {
                // A Just replaces the running result, so a Just in the middle of a chain discards
                // whatever came before it.
                if (operator instanceof Just) {
                    Just just = (Just) operator;
                    result = just.getValue();
                } else if (operator instanceof  FlatMap) {
                    FlatMap flatMap = (FlatMap) operator;
                    result = flatMap.flatMap(result);
                }
            }
        } catch (Throwable e) {
            if (consumer != null) {
                consumer.error(e);
            }
        }

        return result;
    }

    private interface BaseOperator {}

    private class Just implements BaseOperator {
        private Object value;

        private Just(Object value) {
            this.value = value;
        }

        private Object getValue() {
            return value;
        }
    }

    private class FlatMap implements BaseOperator {
        private TKFunction function;

        private FlatMap(TKFunction function) {
            this.function = function;
        }

        public Object flatMap(Object value) {
            return function.apply(value);
        }
    }
}
