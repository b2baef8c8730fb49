/*
 * Orders players for stats from most points to fewest by swapping the operands of compareValues.
 */
package com.galnorel.sorucevap.view.endgame

import com.galnorel.sorucevap.model.GamePlayerModel

class StatsPointDescendingComparator :
    java.util.Comparator<GamePlayerModel> {
    override fun compare(o1: GamePlayerModel, o2: GamePlayerModel): Int {
        return compareValues(o2.point, o1.point);
    }
}
