package co.zenbevo.android.lib.journey_planning.skedgo.model

/** Turn instruction of a street segment in a SkedGo walking or cycling leg. */
enum class SkedgoInstruction {
    HEAD_TOWARDS,
    CONTINUE_STRAIGHT,
    TURN_SLIGHTLY_LEFT,
    TURN_LEFT,
    TURN_SHARPLY_LEFT,
    TURN_SLIGHTLY_RIGHT,
    TURN_RIGHT,
    TURN_SHARPLY_RIGHT,
}
