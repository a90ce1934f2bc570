package app.game.meta;

public class SpeedUpAction extends c.b.a.w.a.f_2 {
    public SpeedUpAction(RewardPopupScreen host) {
    }

    @Override
    public void act(float delta) {
        // Passes 1.2 times the frame delta, so this action runs 20% faster.
        super.act(1.2F * delta);
    }
}
