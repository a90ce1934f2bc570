/*
 * Replays the owner's single slot. Both flag sets are cleared down to slotId alone and onFinish
 * becomes ScheduleStateReset. waitCount 1 with animating set lets complete end the sequence and
 * schedule that callback.
 */
package app.ui.chest;

public final class ApplyNextState implements Runnable {
    public final AreaChestAction owner;
    public final ChestAnimationActor chest;

    @Override
    public final void run() {
        int slotId = this.owner.slotId;
        this.chest.onFinish = new ScheduleStateReset(this.owner);
        this.chest.bonusFlags.bits = 0;
        this.chest.counterFlags.bits = 0;
        this.chest.counterFlags.set(slotId, true);
        this.chest.bonusFlags.set(slotId, true);
        ChestAnimationActor.SlotEntry slot = this.chest.slots[slotId];
        this.chest.playSlot(slot, 0.0F);
        this.chest.waitCount = 1;
        this.chest.animating = true;
    }

    public ApplyNextState(AreaChestAction owner, ChestAnimationActor chest) {
        this.owner = owner;
        this.chest = chest;
    }
}
