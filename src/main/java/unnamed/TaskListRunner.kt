/*
 * Runs every task in the vector in order, passing each a new ElementAction that wraps the given
 * element.
 */
package unnamed

class TaskListRunner {
    val tasks = ItemVector(arrayOfNulls<Task>(16))

    suspend fun runEach(element: TaskElement) {
        val content = tasks.content
        val count = tasks.size
        for (index in 0 until count) {
            val task = content[index] as Task
            SharedFunctions.runTask(task, ElementAction(element, 9))
        }
    }
}
