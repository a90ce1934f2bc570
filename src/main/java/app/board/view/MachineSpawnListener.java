/*
 * Sets up a four-cell machine when its anchor cell enters state 35 while the listener is enabled.
 * The anchor's MachineTile gets a new MachineState with timer 3. The cells at (x, y+1), (x+1, y)
 * and (x+1, y+1) receive that same MachineState object, so a swipe on any of the four counts down
 * one shared timer. The four tiles are then linked as each other's children.
 */
package app.board.view;

public class MachineSpawnListener implements StateListener {

    public static MachineSpawnListener instance;
    public boolean enabled = false;

    @Override
    public void onStateChange(Square cell) {
        if (enabled) {
            if (cell.state == 35) {
                final BoardGrid board = cell.board;
                final int x = cell.column;
                final int y = cell.row;
                MachineTile c1 = (MachineTile) cell.behavior;
                c1.state = new MachineState();
                // Starting at 3 means the third swipe brings the timer to 0, which is when
                // MachineTile.onSwipe clears the machine.
                c1.state.timer = 3;
                Square[] siblings = new Square[3];
                siblings[0] = board.getCell(x, y + 1);
                siblings[1] = board.getCell(x + 1, y);
                siblings[2] = board.getCell(x + 1, y + 1);
                // share the state with the other three cells and link them
                MachineTile c2 = (MachineTile) siblings[0].behavior;
                MachineTile c3 = (MachineTile) siblings[1].behavior;
                MachineTile c4 = (MachineTile) siblings[2].behavior;

                c2.state = c1.state;
                c3.state = c1.state;
                c4.state = c1.state;
                c1.setChildren(c2, c3, c4);
                c2.setChildren(c1, c3, c4);
                c3.setChildren(c2, c1, c4);
                c4.setChildren(c2, c3, c1);
            }
        }
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    @Override
    public void setActive(boolean active) {
        this.enabled = active;
    }
}
