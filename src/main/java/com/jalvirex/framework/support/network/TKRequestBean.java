package com.jalvirex.framework.support.network;

import com.android.thinkive.framework.network.RequestBean;

/**
 * A RequestBean that also says where its answer is read from.
 */
public class TKRequestBean extends RequestBean {

  private DataResource dataResource = DataResource.NETWORK;

  public TKRequestBean() {
    super();
  }

  public DataResource getDataResource() {
    return dataResource;
  }

  public void setDataResource(DataResource dataResource) {
    this.dataResource = dataResource;
  }
}
