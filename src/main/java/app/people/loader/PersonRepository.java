package app.people.loader;

import app.core.l;
import c.b.a.q.a.j;
import c.b.a.x.p;
import c.b.a.x.q;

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
                l.a_2 request = new l.a_2("GET");
                request.c = "https://tinyfac.es/api/data?limit=50&quality=0";
                request.d.put("Content-Type", "application/json");
                final l http = c.b.a.f_2.f;
                l.c_2 callback = new PersonsListCallback(this);
                ((c.b.a.q.a.p) http).b(request, callback);
            } else if (n2 == 1) {
                // Each round starts a fresh batch and moves persons off the cache, so the cache
                // shrinks by pending per round. persons must hold at least pending entries,
                // because LinkedList.removeFirst throws NoSuchElementException when empty.
                PersonRepository.getInstance().pendingPersons.clear();
                for (int i = 0; i < pending; ++i) {
                    Person person = PersonRepository.getInstance().persons.removeFirst();
                    PersonRepository.getInstance().pendingPersons.addLast(person);
                    l.a_2 request = new l.a_2("GET");
                    request.c = person.url;
                    request.e = 20000;
                    l http = c.b.a.f_2.f;
                    l.c_2 callback = new ImageDownloadCallback(this, person);
                    ((c.b.a.q.a.p) http).b(request, callback);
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
            if (((j) c.b.a.f_2.e).c("valleVioPersons.json").c()) {
                String data = ((j) c.b.a.f_2.e).c("valleVioPersons.json").n();
                q root = new p().e(data);
                q json = root.t("persons");
                q child = json == null ? null : json.g;
                while (child != null) {
                    Person person = Person.fromJson(child);
                    persons.addLast(person);
                    child = child.h;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
