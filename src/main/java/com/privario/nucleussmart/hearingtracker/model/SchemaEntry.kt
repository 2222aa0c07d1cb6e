package com.privario.nucleussmart.hearingtracker.model

/**
 * One item of a data log schema: where its value sits in the raw log and how to read it.
 *
 * @property offset where the item starts in the raw log.
 * @property size the size of one value.
 * @property count how many values the item holds.
 * @property counterSize the size of a circular buffer's write counter; zero for other items.
 * @property countsPerEntry how many counts make one entry.
 * @property entryFormat the nested entries of a structured item, if any.
 * @property mapping names for the item's numeric values, if any.
 */
data class SchemaEntry(
    val name: String,
    val itemType: LogItemType?,
    val offset: BitCount,
    val size: BitCount,
    val count: Int,
    val counterSize: BitCount,
    val countsPerEntry: Int,
    val entryFormat: List<SchemaEntry>?,
    val mapping: Map<Int, String>?
)
