/*
 * Checks the JSON reshaping helpers of FuncionesEventsParseo. Each helper returns a JSON string,
 * which is parsed with Jackson and compared as a tree, so key order does not matter. The second
 * test checks that each helper returns "" or false on malformed JSON, a missing node, an unmatched
 * id, or an incomplete reply. EVENT holds event 15 with activity 1, and that activity has survey
 * 15.
 */
package smart.resortuno.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuncionesEventsParseoTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String EVENT = "{\"data\":{\"events\":{\"15\":{\"id\":15,\"name\":\"Tech Congress\",\"activities\":["
            + "{\"id\":1,\"userQuestionsEnabled\":false,\"surveys\":[{\"id\":15,\"responsesEnabled\":true}]}]}}}}";

    private static JsonNode tree(String json) throws Exception {
        return JSON.readTree(json);
    }

    @Test
    public void sevenFunctionsGiveTheirShapes() throws Exception {
        // The menu reply's data is moved under data.menu.
        assertEquals(tree("{\"data\":{\"menu\":{\"a\":1}}}"), tree(FuncionesEventsParseo.getUserMenuNodePath("{\"data\":{\"a\":1}}")));
        // The event is keyed under data.events by its own numeric id.
        assertEquals(tree("{\"data\":{\"events\":{\"7\":{\"id\":7,\"name\":\"Expo\"}}}}"),
                tree(FuncionesEventsParseo.getEventNodePath("{\"data\":{\"id\":7,\"name\":\"Expo\"}}")));

        // The attendants array from the reply's data is attached to event 15.
        JsonNode attendants = tree(FuncionesEventsParseo.updateEventAttendantsById(tree(EVENT), "15", "{\"data\":[{\"id\":3}]}"));
        assertEquals(3, attendants.at("/data/events/15/attendants/0/id").asInt());

        JsonNode activity = tree(FuncionesEventsParseo.updateEventActivity(tree(EVENT), "15", "1", true));
        assertTrue(activity.at("/data/events/15/activities/0/userQuestionsEnabled").asBoolean());

        JsonNode survey = tree(FuncionesEventsParseo.updateSurveyActivityResponses(tree(EVENT), "15", "1", "15", false));
        // asBoolean(true) defaults to true, so a missing field fails here instead of reading as
        // false.
        assertFalse(survey.at("/data/events/15/activities/0/surveys/0/responsesEnabled").asBoolean(true));

        JsonNode answers = tree(FuncionesEventsParseo.updateSurveyQuestionResponses(tree("{\"data\":{}}"),
                "{\"data\":{\"survey\":15,\"answers\":[2,4],\"comment\":\"Great\"}}", 15, 1, 15, 2));
        // The own answer is stored under mySurveysAnswers keyed by survey 15, with itemType 2 and
        // itemId 15.
        assertEquals(tree("{\"itemType\":2,\"itemId\":15,\"answers\":[2,4]}"), answers.at("/data/mySurveysAnswers/15"));
        // The general entry is keyed "--15", and the survey id is stored as a string.
        assertEquals(tree("{\"survey\":\"15\",\"comment\":\"Great\",\"answers\":[2,4]}"), answers.at("/data/surveysAnswers/--15"));

        assertTrue(FuncionesEventsParseo.isBooleanFieldEnabled("{\"data\":{\"open\":true}}", "open"));
    }

    @Test
    public void missingOrMalformedNodesGiveEmpty() throws Exception {
        assertEquals("", FuncionesEventsParseo.getUserMenuNodePath("{not json"));
        // An id given as the string "7" gives "", as does a missing id.
        assertEquals("", FuncionesEventsParseo.getEventNodePath("{\"data\":{\"id\":\"7\"}}"));
        assertEquals("", FuncionesEventsParseo.updateEventAttendantsById(tree("{\"other\":1}"), "15", "[]"));
        assertEquals("", FuncionesEventsParseo.updateEventAttendantsById(tree(EVENT), "15", "{broken"));
        // Event 99 is not in EVENT, so nothing is updated.
        assertEquals("", FuncionesEventsParseo.updateEventAttendantsById(tree(EVENT), "99", "{\"data\":[{\"id\":3}]}"));
        assertEquals("", FuncionesEventsParseo.updateEventActivity(tree(EVENT), "99", "1", true));
        assertEquals("", FuncionesEventsParseo.updateEventActivity(
                tree("{\"data\":{\"events\":{\"15\":{\"activities\":[{\"name\":\"no id\"}]}}}}"), "15", "1", true));
        assertEquals("", FuncionesEventsParseo.updateSurveyActivityResponses(tree("{\"data\":null}"), "15", "1", "15", true));
        // Compared with the first test, this reply has no comment, and the result is "".
        assertEquals("", FuncionesEventsParseo.updateSurveyQuestionResponses(tree("{\"data\":{}}"),
                "{\"data\":{\"survey\":15,\"answers\":[1]}}", 15, 1, 15, 2));
        // A null field counts as not enabled.
        assertFalse(FuncionesEventsParseo.isBooleanFieldEnabled("{\"data\":{\"open\":null}}", "open"));
    }
}
