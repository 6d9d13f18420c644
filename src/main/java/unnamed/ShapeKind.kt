package unnamed

/**
 * The shapes a reason is drawn as. ShapeSimulation builds its own body for the ordinals 0 (a
 * square), 2 (a capsule), 4 (a triangle) and 6 (a diamond) and a circle for the others.
 */
enum class ShapeKind { Squircle, Circle, Pill, Flower, Triangle, Clover, Diamond }
