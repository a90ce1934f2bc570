package app.game.meta;

public class AddActorAction extends c.b.a.w.a.a_2 {
    public final RewardPopupScreen host;

    public AddActorAction(RewardPopupScreen host) {
        this.host = host;
    }

    @Override
    public boolean a(float delta) {
        // Attaches the claim group to the popup background each time this runs.
        host.background.addActor(host.claimGroup);
        return true;
    }
}
