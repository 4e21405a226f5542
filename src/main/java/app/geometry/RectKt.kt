package app.geometry

/** Construct a [BreakTask2] from its top left and bottom right offsets. */
fun fromLTRB(
    topLeft: Long,
    bottomRight: Long
): BreakTask2 =
    BreakTask2(
        left = topLeft.getX(),
        top = topLeft.getY(),
        right = bottomRight.getX(),
        bottom = bottomRight.getY()
    )

/** Construct a [BreakTask2] of [size] with the top left at [offset]. */
fun fromOffsetAndSize(offset: Long, size: Long): BreakTask2 =
    BreakTask2(
        left = offset.getX(),
        top = offset.getY(),
        right = offset.getX() + Size.getWidth(size),
        bottom = offset.getY() + Size.getHeight(size)
    )
