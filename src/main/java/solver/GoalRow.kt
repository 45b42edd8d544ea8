package solver

/** The goal row of the layout solver: the variables it minimizes. */
class GoalRow {
    val variables = ArrayList<SolverVariable>()
}
