/*
 * Holds one process-wide manager that builds push services by reflection and caches one instance
 * per service class. init must supply the options first, because createPushService passes them to
 * each service's constructor. The deprecated getNetworkRequestService sets the options itself when
 * none are stored.
 */
package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.data.service.impl.NetworkRequestServiceImp;
import com.jalvirex.im.push.code.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 服务管理
 */
public class ServiceManager {
    private final Map<String,AbstractPushService> servicesCache = new WeakHashMap<>();
    private TKPushSupportOptions options;

    /**
     * 单例对象
     */
    private static ServiceManager instance;
    private static final String TAG = "PushServiceManager";

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void init(TKPushSupportOptions options) {
        this.options = options;
    }

    /**
     * 获取网络请求服务
     */
    @Deprecated
    public NetworkRequestService getNetworkRequestService(TKPushSupportOptions options) {
        // Options are taken only from the first call; once they are set, options passed in later
        // calls are ignored.
        synchronized (this) {
            if (this.options == null) {
                init(options);
            }
        }
        return createPushService(NetworkRequestServiceImp.class);
    }

    public synchronized <T extends AbstractPushService> T createPushService(Class<T> serviceClass) {
        AbstractPushService abstractPushService = servicesCache.get(serviceClass.getCanonicalName());
        if(abstractPushService == null){
            try {
                // 判断类是否加载
                getClass().getClassLoader().loadClass("com.jalvirex.im.push.TKPushSupportOptions");
                //构建构造函数
                Constructor<T> constructor = serviceClass.getConstructor(TKPushSupportOptions.class);
                constructor.setAccessible(true);
                //实例化类并且配置参数
                abstractPushService = constructor.newInstance(options);
                servicesCache.put(serviceClass.getCanonicalName(), abstractPushService);
            }catch (Exception e){
                LogUtils.e(TAG, e);
                throw new RuntimeException(e);
            }
        }
        return (T)abstractPushService;
    }
}
