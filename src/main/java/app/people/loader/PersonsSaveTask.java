/*
 * Writes the repository's whole cached person list as a "persons" array to the local file that
 * PersonRepository.loadPersons reads. Any error is printed and swallowed; the controller is only
 * null-checked.
 */
package app.people.loader;

import app.network2.JsonBuilder;


import java.util.Objects;

public final class PersonsSaveTask implements Runnable {
    public final PersonRepository.LoadController state;

    @Override
    public final void run() {
        Objects.requireNonNull(this.state);
        try {
            JsonBuilder builder = new JsonBuilder();
            String list = "persons";
            builder.writeObjectList(list, PersonRepository.getInstance().persons);
            String result = builder.finish();
            // false overwrites the file rather than appending.
            com.badlogic.gdx.Gdx.files.local("valleVioPersons.json").writeString(result, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public PersonsSaveTask(PersonRepository.LoadController state) {
        this.state = state;
    }
}
