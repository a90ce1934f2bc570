package app.people.loader;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.LinkedList;

/**
 * Lazily created singleton holding cached persons and the batch picked for the current round. Its
 * instance is also the lock that guards pending.
 */
public class PersonRepository {

    /**
     * pending is the number of persons this round needs. Construction skips the list fetch when
     * the cache already holds that many; for example, 10 cached and 5 wanted starts at state 1.
     */
    public static class LoadController {
        public int state;
        public int pending;

        public LoadController(int n) {
            PersonRepository.getInstance().current = this;
            this.pending = n;
            if (PersonRepository.getInstance().persons.size() >= n) {
                this.transition(1);
            } else {
                this.transition(0);
            }
        }

        // 0: fetch the person list, 1: download the avatars, 2: finished
        public final void transition(int n) {
            // Only 0 and 1 start work; any other value is just stored.
            this.state = n;
            int n2 = state;
            if (n2 == 0) {
                Net.HttpRequest request = new Net.HttpRequest("GET");
                request.setUrl("https://tinyfac.es/api/data?limit=50&quality=0");
                request.setHeader("Content-Type", "application/json");
                final Net http = com.badlogic.gdx.Gdx.net;
                Net.HttpResponseListener callback = new PersonsListCallback(this);
                http.sendHttpRequest(request, callback);
            } else if (n2 == 1) {
                // Each round starts a fresh batch and moves persons off the cache, so the cache
                // shrinks by pending per round. persons must hold at least pending entries,
                // because LinkedList.removeFirst throws NoSuchElementException when empty.
                // The count is read once: a failed download lowers pending while this loop runs.
                PersonRepository.getInstance().pendingPersons.clear();
                for (int i = 0, count = pending; i < count; ++i) {
                    Person person = PersonRepository.getInstance().persons.removeFirst();
                    PersonRepository.getInstance().pendingPersons.addLast(person);
                    Net.HttpRequest request = new Net.HttpRequest("GET");
                    request.setUrl(person.url);
                    request.setTimeOut(20000);
                    Net http = com.badlogic.gdx.Gdx.net;
                    Net.HttpResponseListener callback = new ImageDownloadCallback(this, person);
                    http.sendHttpRequest(request, callback);
                }
                // Saves the shortened list synchronously, so the cache file no longer contains the
                // persons just taken.
                new Thread(new PersonsSaveTask(this)).run();
            }
        }


    }

    public static PersonRepository instance;

    public LinkedList<Person> persons;
    public LinkedList<Person> pendingPersons;
    /**
     * The controller of the round now loading. A round given up before its list came back leaves
     * pendingPersons to it.
     */
    public LoadController current;

    public PersonRepository() {
        persons = new LinkedList<>();
        pendingPersons = new LinkedList<>();
    }

    /**
     * Static synchronized, so the instance and its file load are created only once, even with
     * concurrent callers.
     */
    synchronized static public PersonRepository getInstance() {
        if (instance == null) {
            instance = new PersonRepository();
            instance.loadPersons();
        }
        return instance;
    }

    /**
     * Reads the cache file if it exists. A missing file or missing "persons" key leaves the list
     * empty; a parse error is only printed and keeps the persons read so far.
     */
    public void loadPersons() {
        try {
            if (com.badlogic.gdx.Gdx.files.local("valleVioPersons.json").exists()) {
                String data = com.badlogic.gdx.Gdx.files.local("valleVioPersons.json").readString();
                JsonValue root = new JsonReader().parse(data);
                JsonValue json = root.get("persons");
                JsonValue child = json == null ? null : json.child;
                while (child != null) {
                    Person person = Person.fromJson(child);
                    persons.addLast(person);
                    child = child.next;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
