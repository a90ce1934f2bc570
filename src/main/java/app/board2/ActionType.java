/*
 * Four action kinds, declared as plain enum constants with no fields.
 */
package app.board2;

public enum ActionType
{
    Flip,
    Object,
    Score,
    Multiple_Collect;
}
