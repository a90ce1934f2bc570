package app.people.loader;

import app.chest.save.AnalyticsHolder;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.LinkedList;

/**
 * Handles the list request sent in state 0. Success moves the current round's controller to state
 * 1; a failure fills pendingPersons directly and ends in state 2.
 */
public class PersonsListCallback implements Net.HttpResponseListener {
    public final PersonRepository.LoadController state;

    public PersonsListCallback(PersonRepository.LoadController state2) {
        this.state = state2;
    }

    @Override
    public void failed(Throwable error) {
        Throwable throwable = error == null ? new RuntimeException(" unknown error") : error;
        AnalyticsHolder.telemetry.recordException(throwable);
        // Tops pendingPersons up to pending entries. For example, pending 5 with 2 already queued
        // adds 3. Cached persons are used first, then placeholders.
        int batch = Math.max(0, state.pending - PersonRepository.getInstance().pendingPersons.size());
        for (int i = 0; i < batch; i++) {
            if (PersonRepository.getInstance().persons.size() > 0) {
                PersonRepository.getInstance().pendingPersons.addLast(PersonRepository.getInstance().persons.removeFirst());
            } else {
                LinkedList<Person> linkedList = PersonRepository.getInstance().pendingPersons;
                Person.PlaceholderPerson placeholderPerson = new Person.PlaceholderPerson();
                linkedList.addLast(placeholderPerson);
            }
        }
        this.state.transition(2);
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpRes) {
        Net.HttpResponse response = httpRes;
        if (response.getStatus().getStatusCode() == 200) {
            String body = response.getResultAsString();
            JsonValue parse = new JsonReader().parse(body);
            // Used only as a flag that at least one child was read; it is not a count.
            int length = 0;
            JsonValue child = parse.get(0);
            while (child != null) {
                Person fromJson = Person.fromJson(child);
                PersonRepository.getInstance().persons.addLast(fromJson);
                child = child.next;
                length = 1;
            }
            // An empty list throws here instead of falling back to failed().
            if (length == 0) {
                throw new RuntimeException("failed to read json: \n json = " + body);
            }
            // Thread.run() executes the task on this thread, so the full list is saved before
            // state 1 starts removing persons from it.
            new Thread(new PersonsSaveTask(state)).run();
            // A round given up before its list came back takes no batch: clearing pendingPersons
            // would drop the batch of the round now loading, and that round would wait forever.
            if (PersonRepository.getInstance().current == state) {
                state.transition(1);
            }
            return;
        }
        failed((Throwable) null);
    }

    @Override
    public void cancelled() {
    }
}
