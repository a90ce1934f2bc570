/*
 * Plain holder for a beam's position, speed and kind.
 */
package app.battle.sparks;

public class BeamData {
    public float posX;
    public float posY;
    public float speedX;
    public float speedY;
    public int kind;
}
