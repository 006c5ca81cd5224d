package com.jalvirex.android.login.interfaces;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A multi-step host activity: shows the step of pageType with the given arguments.
 */
public interface IPageNext {
    void next(@NonNull String pageType, Bundle bundle);
}
