package com.dallevio.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The Brazilian states for the state spinner: a position of the list matches a state code (UF).
 */
public class BrazilianStatesEnum {

    private static final String[][] STATES = {
            {"AC", "Acre"}, {"AL", "Alagoas"}, {"AP", "Amapá"}, {"AM", "Amazonas"}, {"BA", "Bahia"},
            {"CE", "Ceará"}, {"DF", "Distrito Federal"}, {"ES", "Espírito Santo"}, {"GO", "Goiás"},
            {"MA", "Maranhão"}, {"MT", "Mato Grosso"}, {"MS", "Mato Grosso do Sul"}, {"MG", "Minas Gerais"},
            {"PA", "Pará"}, {"PB", "Paraíba"}, {"PR", "Paraná"}, {"PE", "Pernambuco"}, {"PI", "Piauí"},
            {"RJ", "Rio de Janeiro"}, {"RN", "Rio Grande do Norte"}, {"RS", "Rio Grande do Sul"},
            {"RO", "Rondônia"}, {"RR", "Roraima"}, {"SC", "Santa Catarina"}, {"SP", "São Paulo"},
            {"SE", "Sergipe"}, {"TO", "Tocantins"}};

    public List<String> getStatesNames() {
        List<String> names = new ArrayList<>();
        for (String[] state : STATES) {
            names.add(state[1]);
        }
        return names;
    }

    public String getUfByPosition(int position) {
        return STATES[position][0];
    }

    /**
     * @return the position of the state code (any case), or 0 when it is unknown or null
     */
    public int getPositionByUf(String uf) {
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i][0].equalsIgnoreCase(uf)) {
                return i;
            }
        }
        return 0;
    }
}
