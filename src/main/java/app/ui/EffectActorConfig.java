package app.ui;

/**
 * Settings handed to a new EffectActor; the actor reads none of them yet, and callers pass null.
 */
public class EffectActorConfig {
}
