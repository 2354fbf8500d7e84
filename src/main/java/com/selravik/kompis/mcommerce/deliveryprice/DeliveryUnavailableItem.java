/*
 * Serializable, immutable record of one item that cannot be delivered, identified by item number,
 * item type and quantity. Equality and hashing use all three fields, and sorting goes by hash
 * value.
 */
package com.selravik.kompis.mcommerce.deliveryprice;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * Provides information to be used when viewing items which is unavailable for delivery. Like
 * disassembly service, handling fee and delivery
 */
public class DeliveryUnavailableItem implements Serializable, Comparable<DeliveryUnavailableItem> {

  private final String mItemNo;
  private final String mItemType;
  private final int mQuantity;

  public DeliveryUnavailableItem(String itemNo, String itemType, int quantity) {
    this.mItemNo = itemNo;
    this.mItemType = itemType;
    this.mQuantity = quantity;
  }

  public String getItemNo() {
    return mItemNo;
  }

  /**
   * @return type (Disassembly, handling fee, etc) of the item
   */
  public String getItemType() {
    return mItemType;
  }

  public int getQuantity() {
    return mQuantity;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null || getClass() != o.getClass()) return false;
    DeliveryUnavailableItem that = (DeliveryUnavailableItem) o;
    // Both strings are compared with `Objects.equals`, so two items with null numbers or null
    // types can still be equal.
    return mQuantity == that.mQuantity && Objects.equals(mItemNo, that.mItemNo) && Objects.equals(mItemType, that.mItemType);
  }

  @Override
  public int hashCode() {
    // Built from the same three fields as `equals`, so equal items always hash the same.
    return Objects.hash(mItemNo, mItemType, mQuantity);
  }

  @NonNull
  @Override
  public String toString() {
    return "DeliveryUnavailableItem{" +
            "mItemNo='" + mItemNo + '\'' +
            ", mItemType='" + mItemType + '\'' +
            ", mQuantity=" + mQuantity +
            '}';
  }

  @Override
  public int compareTo(DeliveryUnavailableItem unavailableItem) {
    // Orders by hash value, so the order follows no field's natural order; equal items always
    // compare as 0.
    return Integer.compare(this.hashCode(), unavailableItem.hashCode());
  }
}
