/*
 * Orders OrderedItem objects by ascending index; compare casts both arguments, so any other type
 * throws ClassCastException.
 */
package com.base.widget;

import java.util.Comparator;

final class RadioOrderComparator
  implements Comparator
{
  @Override
  public int compare(Object first, Object second)
  {
    return compareByIndex((OrderedItem)first, (OrderedItem)second);
  }

  public int compareByIndex(OrderedItem firstItem, OrderedItem secondItem)
  {
    return firstItem.index - secondItem.index;
  }
}
