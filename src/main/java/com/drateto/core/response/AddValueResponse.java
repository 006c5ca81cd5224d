/*
 * Response whose only field is the list of AddValueModel entries.
 */
package com.drateto.core.response;

import com.drateto.core.AddValueModel;

import java.util.List;

public class AddValueResponse extends Response {

    public List<AddValueModel> addValueList;

}
