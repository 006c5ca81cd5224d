package com.jalvirex.framework.support.dialog;

import java.io.Serializable;

/**
 * Binds the views of a TkCustomDialog's layout; kept in the dialog's saved state.
 */
public interface ViewConvertListener extends Serializable {

  void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
