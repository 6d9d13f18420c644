package unnamed

/**
 * The challenges the unlock overlay asks with, each a board of its own for the reasons; Pebbles
 * and Tilt get their own order of the reasons (TimeUtils.createSchedule).
 */
enum class ModeKind { Stagger, Breath, NewGrid, Wild, Drift, Pebbles, Tilt, DragToJar, TypeIt, Scramble, Hold, Question }
