package app.board.view;

/**
 * Only k acts. It runs the bar's onExit when event.a.a equals "exit", and the other callbacks do
 * nothing.
 */
public class ExitActionListener implements c.e.a.b_2.c_2 {
    public final RocketBar rocketBar;

    @Override
    public void f(c.e.a.b_2.f_2 entry) {
    }

    @Override
    public void i(c.e.a.b_2.f_2 entry) {
    }

    @Override
    public void m(c.e.a.b_2.f_2 entry) {
    }

    @Override
    public void s(c.e.a.b_2.f_2 entry) {
    }

    @Override
    public void v(c.e.a.b_2.f_2 entry) {
    }

    @Override
    public void k(c.e.a.b_2.f_2 track, c.e.a.g_2 event) {
        // Before launch sets onExit, an "exit" event is ignored.
        if (rocketBar.onExit != null && event.a.a.equals("exit")) {
            rocketBar.onExit.run();
        }
    }

    public ExitActionListener(final RocketBar rocketBar) {
        this.rocketBar = rocketBar;
    }

}
