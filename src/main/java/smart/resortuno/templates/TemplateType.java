package smart.resortuno.templates;

import com.fasterxml.jackson.databind.JsonNode;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.FuncionesNodes;

/**
 * Template of the stored establishment: 4 SR1, 5 Lobby, 7 (header variant).
 */
public class TemplateType {

    static int id_template = 0;

    /**
     * Reads "templateId" of the stored establishment (4 when absent) and keeps it for getTemplateEstablishmentStatic.
     */
    public static int getTemplateEstablishment() {
        id_template = 4;
        try {
            JsonNode hotel = FuncionesNodes.loadLastNodeEstablishment(MenuManager.getMe());
            if (hotel != null && hotel.has("templateId")) id_template = hotel.get("templateId").asInt(4);
        } catch (Exception e) {
        }
        return id_template;
    }

    /**
     * The template read last, without reading the store again.
     */
    public static int getTemplateEstablishmentStatic() {
        if (id_template == 0) return getTemplateEstablishment();
        return id_template;
    }

    /**
     * True when the stored establishment has the lateral menu ("lateralMenu": 1).
     */
    public static boolean esMenuLateral() {
        try {
            JsonNode hotel = FuncionesNodes.loadLastNodeEstablishment(MenuManager.getMe());
            return hotel != null && hotel.path("lateralMenu").asInt() == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
