/*
 * Ranks runners-up by descending point, placing o2's value first in compareValues.
 */
package com.galnorel.sorucevap.view.endgame

import com.galnorel.sorucevap.model.GamePlayerModel

class RunnersUpPointDescendingComparator : java.util.Comparator<GamePlayerModel> {
    override fun compare(o1: GamePlayerModel, o2: GamePlayerModel): Int {
        return compareValues(o2.point,o1.point)
    }
}
