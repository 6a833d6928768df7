package com.taltalia.publico.entity

class QvAlarmHashSet(private var allOrNone: String) : HashSet<String>() {

    init {
        // "ALL" and "NONE" store nothing; any other text is split on commas, so "a,b" stores a and
        // b.
        if (!("ALL" == allOrNone || "NONE" == allOrNone)) {
            addAll(allOrNone.split(","))
        }
    }
    override fun add(element: String): Boolean {
        // In NONE mode every element already counts as stored, so nothing changes.
        if ("NONE" == allOrNone) return false
        // The first add drops the ALL mode, so stored elements decide from then on.
        if (allOrNone.isNotEmpty()) allOrNone = ""
        return super.add(element)
    }

    // An element counts as contained when it is not stored in the set.
    override fun contains(element: String): Boolean {
        return when (allOrNone) {
            "ALL" -> true
            "NONE" -> false
            else -> !super.contains(element)
        }
    }

    override fun remove(element: String): Boolean {
        // In NONE mode every type counts as stored, so the types up to the highest one
        // QvAlarmStatus names are stored first and only this one is removed below.
        if ("NONE" == allOrNone) {
            allOrNone = ""
            addAll((1..QvAlarmStatus.TYPE_ALARM_FIGHT_PERSON).map { it.toString() })
        }
        val remove = super.remove(element)
        // Removing the last stored element switches back to "ALL".
        allOrNone = if (isEmpty()) {
            "ALL"
        }else{
            ""
        }
        return remove
    }

    override val size: Int
        get() = super.size

    override fun toString(): String {
        return if ("ALL" == allOrNone || "NONE" == allOrNone) {
            allOrNone
        }else{
            if (isEmpty()) {
               "ALL"
            }else{
                joinToString(",", transform = { it })
            }
        }
    }
}
