/*
 * Carries the category list; setList keeps the given list itself, so later changes to that list
 * show here.
 */
package com.drateto.core.response;

import com.drateto.core.*;
import java.util.*;

/**
 * Reply of the category-type request.
 */
public class CateTypeResponse extends Response {
    public ArrayList<CateType1> list;

    public void setList(ArrayList<CateType1> list) {
        this.list = list;
    }
}
