package com.drateto.core.response;

import com.drateto.core.bean.*;

/**
 * Reply of the rise/fall count request.
 */
public class UpdownsResponse extends Response {
    public UpdownsItem updownsItem;
}
