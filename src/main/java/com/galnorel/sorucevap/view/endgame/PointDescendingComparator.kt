/*
 * Sorts players by point from highest to lowest by comparing o2 before o1.
 */
package com.galnorel.sorucevap.view.endgame

import com.galnorel.sorucevap.model.GamePlayerModel

class PointDescendingComparator :
    java.util.Comparator<GamePlayerModel> {
    override fun compare(o1: GamePlayerModel, o2: GamePlayerModel): Int {

        return compareValues(o2.point, o1.point);

    }
}
