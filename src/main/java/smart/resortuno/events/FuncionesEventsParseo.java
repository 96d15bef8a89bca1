package smart.resortuno.events;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.json.JSONObject;

import smart.resortuno.lib.Logger;
import smart.resortuno.modulos.Funciones_Utilidades;

/**
 * Builds JSON strings in the shape {"data":{...}} from synced data. The update methods change the
 * JsonNode they receive in place and then serialize the changed part. On a parse or shape error
 * they return "", and one exception is noted below.
 */
public class FuncionesEventsParseo {

    public static final String NODE_MENU = "menu";
    public static final String NODE_DATA = "data";
    public static final String NODE_EVENTS ="events";
    public static final String NODE_ATTENDANTS ="attendants";
    public static final String NODE_ACTIVITIES ="activities";
    public static final String NODE_SURVEYS ="surveys";
    public static final String NODE_MYANSWERS ="mySurveysAnswers";
    public static final String NODE_SURVEYANSWERS="surveysAnswers";


    public static final String NODE_MYANSWERS_ITEMTYPE ="itemType";
    public static final String NODE_MYANSWERS_ITEMID ="itemId";
    public static final String NODE_ANSWERS ="answers";
    public static final String NODE_COMMENT ="comment";
    public static final String NODE_SURVEY ="survey";
    /**
     * Prefix for survey ids used as keys in surveysAnswers, e.g. "--15".
     */
    public static final String SEPARATOR_ANSWERS ="--";
    public static final String NODE_RESPONSES_ENABLED ="responsesEnabled";
    public static final String NODE_USER_QUESTION_ENABLED ="userQuestionsEnabled";
    public static final String NODE_ID ="id";



    /** Tomamos la información correspondiente a un menu
     *
     * @param jsonOriginal informacion del usuario sincronizado en formato json
     */
    public static String getUserMenuNodePath(String jsonOriginal) {
        String str_ret = "";
        ObjectMapper mapper = new ObjectMapper();
        JsonNode node = null;

        try {

            node = mapper.readTree(jsonOriginal);
            // The prefix "{" is assigned before the data lookup. If data is missing, the exception
            // leaves "{" as the returned value.
            str_ret = getStringInitialize();

            // Result has the form {"data":{"menu":<original data>}}.
            str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_MENU+"\":"+node.get(NODE_DATA).toString()+"}"+"}" );


        } catch (Exception e) {
            e.printStackTrace();
        }

        return str_ret;
    }

    /** Tomamos la información correspondiente a un evento
     *
     * @param jsonOriginal Informacion del evento en formato Json
     */
    public static String getEventNodePath(String jsonOriginal) {
        String str_ret = "";
        ObjectMapper mapper = new ObjectMapper();
        JsonNode node = null;

        try {
            node = mapper.readTree(jsonOriginal);
            int idCongress =0;
            if (node!=null && node.has(NODE_DATA)){
                JsonNode nododata = node.get(NODE_DATA);
                if (nododata.has(NODE_ID)) {
                    // intValue() gives 0 for a missing, textual or non-numeric id, e.g. "12" as a
                    // string, so such events take the err2 branch and the method returns "".
                    idCongress = nododata.get(NODE_ID).intValue();
                }
                if (idCongress != 0) {

                    str_ret = getStringInitialize();

                    // Result has the form {"data":{"events":{"7":<data>}}}, with the event stored
                    // under its own numeric id.
                    str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_EVENTS+"\":{"+ "\"" + idCongress+ "\":"+node.get(NODE_DATA).toString()+"}}"+"}" );
                    Logger.debugSR1_Full("JSON_PARSER", "jsonret " + str_ret);
                } else {
                    Logger.debugSR1_Basic("JSON_PARSER", "err2");
                }
            }else{
                Logger.debugSR1_Basic("JSON_PARSER", "err1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str_ret;
    }

    /** Actualiza los attendants del evento actual
     *
     * @param json_node content root
     * @param idEvent  idEvent
     * @param attendantsUpdated informacion sobre los attendants actualizada
     */
    public static String updateEventAttendantsById(JsonNode json_node, String idEvent, String attendantsUpdated) {
        String str_ret = "";
        ObjectMapper mapper = new ObjectMapper();
        JsonNode jsonNode = null, jsonAttendantsUpdated = null;

        if (Funciones_Utilidades.Comprobar_node_valido(json_node, NODE_DATA)) {
            if (json_node.path(NODE_DATA).has(NODE_EVENTS)){
                try {

                    jsonNode = json_node.path(NODE_DATA).get(NODE_EVENTS);

                    if (jsonNode.has(idEvent)) {

                        jsonAttendantsUpdated = mapper.readTree(attendantsUpdated);
                        //comnpruebo si el nodo data existe
                        if (jsonAttendantsUpdated.has(NODE_DATA)) {
                            //si tiene data le apunto al valor de data
                            jsonAttendantsUpdated = jsonAttendantsUpdated.get(NODE_DATA);

                        }
                        //me quedo con el nodo del evento y le asigno los attendants
                        jsonNode = jsonNode.get(idEvent);
                        ObjectNode object = (ObjectNode) jsonNode;
                        // Replaces any existing attendants of the event. This changes json_node
                        // itself, so the caller's tree keeps the new value.
                        object.put(NODE_ATTENDANTS, jsonAttendantsUpdated);

                        //lo metemos todo dentro de un gran nodo data

                        str_ret = getStringInitialize();
                        // idEvent is placed verbatim as a JSON key, so it must be a plain id with no
                        // quotes or backslashes for the result to parse.
                        str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_EVENTS+"\":{"+ "\"" + idEvent+ "\":"+jsonNode.toString()+"}}"+"}" );

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return str_ret;
    }

    /**actualiza la información de una actividad dentro de un evento
     *
     * @param jsonEvent información del evento
     * @param idEvent identificador del evento
     * @param idActivity identificador de la actividad
     * @param userQuestionsEnabled valor a asignar si se permite o no preguntar al usuario en la actividad
     */
    public static String updateEventActivity(JsonNode jsonEvent, String idEvent, String idActivity, boolean userQuestionsEnabled){
        String str_ret = "";
        JsonNode jsonNode=null;
        if (Funciones_Utilidades.Comprobar_node_valido(jsonEvent, NODE_DATA)) {
            if (jsonEvent.path(NODE_DATA).has(NODE_EVENTS)){
                try {
                    jsonNode = jsonEvent.path(NODE_DATA).get(NODE_EVENTS);
                    if (jsonNode.has(idEvent)){
                        //Recogo el nodo evento
                        jsonNode = jsonNode.get(idEvent);
                        if(jsonNode.has(NODE_ACTIVITIES)){
                            //Recogo el nodo actividad dentro de evento
                            jsonNode = jsonNode.get(NODE_ACTIVITIES);
                            try{
                                //transformo a array
                                ArrayNode activitiesArray = (ArrayNode) jsonNode;
                                int i = 0;
                                boolean activityFinded = false;
                                //recorro el array hasta encontrar la actividad
                                while (!activityFinded && i < activitiesArray.size()) {
                                    JsonNode jsonItem = activitiesArray.get(i);
                                    // An activity without an id throws here, and the inner catch
                                    // returns "" before any output is built.
                                    String id = jsonItem.get(NODE_ID).asText();

                                    if (id.equals(idActivity)) {
                                        //encontrado!!
                                        activityFinded = true;
                                        ObjectNode object = (ObjectNode) jsonItem;
                                        object.put(NODE_USER_QUESTION_ENABLED, userQuestionsEnabled);
                                    }else{
                                        i = i + 1;
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                return "";
                            }

                        }
                    }
                    //lo metemos todo dentro de un gran nodo data
                    str_ret = getStringInitialize();
                    // The event is read back from jsonEvent because the activity was changed in
                    // place inside that tree. A missing event makes get(idEvent) null and ends in
                    // the catch with "". A missing activities node or an unknown idActivity
                    // returns the event unchanged.
                    str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_EVENTS+"\":{"+ "\"" + idEvent+ "\":"+jsonEvent.get(NODE_DATA).get(NODE_EVENTS).get(idEvent).toString()+"}}"+"}" );

                }catch (Exception e){
                    e.printStackTrace();
                    str_ret = "";
                }
            }
        }
        return str_ret;
    }

    /**Actualiza la información de una encuesta dentro de una actividad,
     * siguiendo la ruta /events/{event}/activities/{activity}/surveys/{survey}
     *
     * @param jsonEvent información del evento
     * @param idEvent identificador del evento
     * @param idActivity identificador de la actividad
     * @param idSurvey identificador de la encuesta
     * @param nodeResponsesEnabled valor a asignar
     */
    public static String updateSurveyActivityResponses(JsonNode jsonEvent, String idEvent, String idActivity, String idSurvey, boolean nodeResponsesEnabled){
        String str_ret = "";
        JsonNode jsonNode=null;
        if (Funciones_Utilidades.Comprobar_node_valido(jsonEvent, NODE_DATA)) {
            if (jsonEvent.path(NODE_DATA).has(NODE_EVENTS)){
                try {
                    jsonNode = jsonEvent.path(NODE_DATA).get(NODE_EVENTS);
                    if (jsonNode.has(idEvent)){
                        //Recogo el nodo evento
                        jsonNode = jsonNode.get(idEvent);
                        if(jsonNode.has(NODE_ACTIVITIES)){
                            //Recogo el nodo actividad dentro de evento
                            jsonNode = jsonNode.get(NODE_ACTIVITIES);
                            try{
                                //transformo a array
                                ArrayNode activitiesArray = (ArrayNode) jsonNode;
                                int i = 0;
                                boolean activityFinded = false;
                                //recorro el array hasta encontrar la actividad
                                while (!activityFinded && i < activitiesArray.size()) {
                                    JsonNode jsonItem = activitiesArray.get(i);
                                    String id = jsonItem.get(NODE_ID).asText();

                                    if (id.equals(idActivity)) {
                                        //encontrado!!
                                        activityFinded = true;
                                        // An activity without surveys is left unchanged, but the
                                        // event is still returned in the data wrapper.
                                        if(jsonItem.has(NODE_SURVEYS)){
                                            boolean surveyFinded = false;
                                            int j = 0;
                                            //Recogo el nodo encuesta dentro de actividad
                                            ArrayNode surveysArray = (ArrayNode) jsonItem.get(NODE_SURVEYS);
                                            //recorro el array hasta encontrar la encuesta
                                            while (!surveyFinded && j < surveysArray.size()) {
                                                // jsonItem and id are reused for the survey search.
                                                // From here on they refer to surveys, not to the
                                                // activity.
                                                jsonItem = surveysArray.get(j);
                                                id = jsonItem.get(NODE_ID).asText();
                                                if (id.equals(idSurvey)) {
                                                    //encontrada!!
                                                    surveyFinded = true;
                                                    ObjectNode object = (ObjectNode) jsonItem;
                                                    object.put(NODE_RESPONSES_ENABLED, nodeResponsesEnabled);
                                                }else{
                                                    j = j + 1;
                                                }
                                            }
                                        }

                                    }else{
                                        i = i + 1;
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                return "";
                            }

                        }
                    }
                    //volvemos a insertar el dato actualizado en un field data del response
                    str_ret = getStringInitialize();
                    // Output mirrors updateEventActivity: the whole event, with its in-place
                    // changes, under {"data":{"events":{idEvent:...}}}.
                    str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_EVENTS+"\":{"+ "\"" + idEvent+ "\":"+
                            jsonEvent.get(NODE_DATA).get(NODE_EVENTS).get(idEvent).toString()+"}}"+"}" );

                }catch (Exception e){
                    e.printStackTrace();
                    str_ret = "";
                }
            }
        }
        return str_ret;
    }




    /** Actualiza las respuestas dadas a un conjunto de preguntas dentro de un survey
     *
     * @param userSync json con todos los datos de sync, nos interesa el sub-nodo mySurveysAnswers
     * @param response informacion a almacenar
     * @param idEvent identificador del evento
     * @param idActivity identificador de la actividad
     * @param idSurvey identificador del survey
     * @param itemType tipo de item
     */
    public static String updateSurveyQuestionResponses(JsonNode userSync,
                                                       String response, int idEvent,
                                                       int idActivity, int idSurvey,
                                                       int itemType){

        try {

            String str_ret="";

            ObjectMapper mapper = new ObjectMapper();

            JsonNode jsonQuestionAnswers = null;
            String jsonResponse="";
            String str_response_my_answers="";
            String str_response_answers="";
        String comment="";
            //transformo response a jsonNode
            jsonQuestionAnswers = mapper.readTree(response);
            if (Funciones_Utilidades.Comprobar_node_valido(jsonQuestionAnswers, NODE_DATA)){
                if (jsonQuestionAnswers.path(NODE_DATA).has(NODE_ANSWERS)&&jsonQuestionAnswers.path(NODE_DATA).has(NODE_SURVEY)){

                    jsonResponse=jsonQuestionAnswers.path(NODE_DATA).get(NODE_ANSWERS).toString();
                    // The comment is kept as serialized JSON, with quotes for a string, so it can
                    // be spliced in raw below. If the comment field is absent, get returns null,
                    // this throws, and the method returns "".
                    comment=jsonQuestionAnswers.path(NODE_DATA).get(NODE_COMMENT).toString();
                    //creo el json para el mysureyanswers
                    str_response_my_answers = getStringInitialize();
                    // itemId is filled from idEvent, and idActivity is not used. With itemType 2,
                    // idEvent 7 and answers [..] this builds
                    // {"itemType":2,"itemId":7,"answers":[..]}.
                    str_response_my_answers = str_response_my_answers.concat("\"" + NODE_MYANSWERS_ITEMTYPE + "\":" + itemType +","+ "\"" + NODE_MYANSWERS_ITEMID + "\":" + idEvent+
                                ",\"" + NODE_ANSWERS + "\":" +jsonResponse + "}");

                    //creo el json para surveyanswers
                    str_response_answers = getStringInitialize();
                    // The survey id is written as a JSON string, e.g. "survey":"15", while itemId
                    // above stays a number.
                    str_response_answers = str_response_answers.concat("\"" + NODE_SURVEY+ "\":\"" + idSurvey +"\","+ "\""+NODE_COMMENT + "\":" + comment+","
                            +"\"" + NODE_ANSWERS + "\":" +jsonResponse + "}");

                    if (Funciones_Utilidades.Comprobar_node_valido(userSync, NODE_DATA)) {

                        JsonNode jsonUserSyncMySurveyAnswers = null;
                        if (userSync.path(NODE_DATA).has(NODE_MYANSWERS)) {
                            jsonUserSyncMySurveyAnswers = userSync.path(NODE_DATA).get(NODE_MYANSWERS);
                        } else {

                            // A fresh empty object stands in when the user has no answers yet, so
                            // the output always carries both answer maps.
                            jsonUserSyncMySurveyAnswers = mapper.readTree("{}");
                        }

                        //añado mis respuestas
                        ObjectNode objectMyAnswers = (ObjectNode) jsonUserSyncMySurveyAnswers;
                        JsonNode actualObjMyAnswers = mapper.readValue(str_response_my_answers,
                                JsonNode.class);

                        //el nodo mysurvey answers es identificado por  el id de la encuesta
                        objectMyAnswers.put(Integer.toString(idSurvey), actualObjMyAnswers);




                        //añado las respuestas
                        JsonNode jsonUserSyncSurveyAnswers = null;
                        if (userSync.path(NODE_DATA).has(NODE_SURVEYANSWERS)) {
                            jsonUserSyncSurveyAnswers = userSync.path(NODE_DATA).get(NODE_SURVEYANSWERS);
                        } else {
                            jsonUserSyncSurveyAnswers = mapper.readTree("{}");
                        }
                        //añado las respuestas
                        ObjectNode objectAnswers = (ObjectNode) jsonUserSyncSurveyAnswers;
                        JsonNode actualObjAnswer = mapper.readValue(str_response_answers,
                                JsonNode.class);
                        // The surveysAnswers key is the survey id with the "--" prefix, e.g.
                        // "--15", so it never matches the plain "15" used in mySurveysAnswers.
                        objectAnswers.put(SEPARATOR_ANSWERS + Integer.toString(idSurvey), actualObjAnswer);

                        //ahora metemos todo el json de data, en un str root
                        str_ret = getStringInitialize();
                        // Result has the form
                        // {"data":{"mySurveysAnswers":{...},"surveysAnswers":{...}}}. If userSync
                        // lacks a valid data node, str_ret stays "".
                        str_ret = str_ret.concat( "\""+ NODE_DATA+"\":{"+"\""+ NODE_MYANSWERS+"\":"+
                                jsonUserSyncMySurveyAnswers.toString() +",\""+NODE_SURVEYANSWERS+"\":"+jsonUserSyncSurveyAnswers.toString()+"}"+"}" );

                    }
                }
            }
            return str_ret;
        }catch (Exception e){
            Logger.debugSR1_Full("EXCEPTION", "Exception in updateSurveyQuestionResponses :" + e, "");
        }
        return "";
    }



    /** Parsea un nodo boolean existente o no dentro del json de activity, para devolver su valor, o false si no existe
     *
     * @param json json que contiene el boolean
     * @param booleanField el nombre del nodo a buscar (true, false ó null)
     */
    public static boolean isBooleanFieldEnabled(String json, String booleanField) {


        ObjectMapper mapper = new ObjectMapper();
        JsonNode jsonActivityReceived = null;
        boolean isEnabled = false;

        try {

            jsonActivityReceived = mapper.readTree(json);

            // The flag is looked up only under the top-level data node. A field outside data is
            // ignored.
            if (jsonActivityReceived.has(NODE_DATA)) {

                jsonActivityReceived = jsonActivityReceived.get(NODE_DATA);
                if (jsonActivityReceived.has(booleanField)) {
                    JsonNode  node=jsonActivityReceived.get(booleanField);
                    try {
                        // A JSON null maps to a null Boolean, and unboxing it throws. The inner
                        // catch then leaves isEnabled false, so a missing, null or unreadable
                        // field all give false.
                        isEnabled = mapper.readValue(node.toString(), Boolean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnabled;


    }





    /** Retorna un JSONObject vacío convertido a String sin la ultima '}'.
     *
     */
    private static String getStringInitialize() {
        // An empty JSONObject prints as "{}", and dropping the last character leaves "{". Each
        // caller appends its "key":value pairs and must supply the closing "}" itself, e.g. "{" +
        // "\"data\":{...}" + "}".
        JSONObject jsonret = new JSONObject();
        //Le quito la ultima llave, para ir metiendo datos
        String str_ret = jsonret.toString();
        str_ret = str_ret.substring(0, str_ret.length() - 1);
        return str_ret;
    }

}
