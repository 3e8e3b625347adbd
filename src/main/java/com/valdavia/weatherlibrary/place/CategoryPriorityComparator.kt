/*
 * Orders places by ascending categoryPriority, and compareValues sorts null places first.
 */
package com.valdavia.weatherlibrary.place

class CategoryPriorityComparator : Comparator<Place>{
    override fun compare(o1: Place?, o2: Place?): Int {
        return compareValues(o1?.categoryPriority, o2?.categoryPriority)
    }
}
