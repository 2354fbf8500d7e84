/*
 * Serializable value describing one delivery choice: its transport method, its time window, its
 * package count, its time group id and the products it carries. The two times are stored as epoch
 * milliseconds, with 0 meaning "no date", and the getters turn them back into `Date` objects or
 * null.
 */
package com.selravik.kompis.mcommerce.deliveryprice;

import com.selravik.kompis.mcommerce.checkout.ProductItemHolder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DeliveryOption implements Serializable {

  public enum TransportMethod {
    PARCEL,
    TRUCK
  }

  private final TransportMethod mTransportMethod;
  private final String mTimeGroupId;
  private final int mNumberOfPackages;
  private final List<ProductItemHolder> mProductItemHolderList;
  /**
   * 0 stands for a missing date, so a `Date` set exactly at the epoch would also read back as
   * null.
   */
  private final long mFromDateTime, mToDateTime;

  public DeliveryOption(TransportMethod transportMethod,
                        Date fromDateTime,
                        Date toDateTime,
                        int numberOfPackages,
                        String timeGroupId,
                        List<ProductItemHolder> productItemHolderList) {
    this.mTransportMethod = transportMethod;
    // A null date is stored as 0, which `getFromDateTime` turns back into null.
    this.mFromDateTime = fromDateTime != null ? fromDateTime.getTime() : 0;
    this.mToDateTime = toDateTime != null ? toDateTime.getTime() : 0;
    this.mNumberOfPackages = numberOfPackages;
    this.mTimeGroupId = timeGroupId;
    this.mProductItemHolderList = productItemHolderList;
  }

  public Date getToDateTime() {
    // Builds a new `Date` on each call, so a caller changing the result leaves the stored time
    // unchanged.
    return mToDateTime != 0 ? new Date(mToDateTime) : null;
  }

  public Date getFromDateTime() {
    return mFromDateTime != 0 ? new Date(mFromDateTime) : null;
  }

  public TransportMethod getTransportMethod() {
    return mTransportMethod;
  }

  public int getNumberOfPackages() {
    return mNumberOfPackages;
  }

  public String getTimeGroupId() {
    return mTimeGroupId;
  }

  public List<ProductItemHolder> getProductItemHolderList() {
    // Returns the list object given to the constructor, with no copy made.
    return mProductItemHolderList;
  }
}
