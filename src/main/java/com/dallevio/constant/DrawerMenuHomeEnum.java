package com.dallevio.constant;

import br.com.buscape.MainPack.R;

/**
 * Itens do menu gaveta: o id do item no menu (R.menu.drawer_home) e o fragment que ele abre.
 * SAIR nao tem fragment, e quem o escolhe faz o logout.
 */
public enum DrawerMenuHomeEnum {

    INICIO(R.id.navigation_item_inicio, "com.dallevio.ui.fragment.MyMainFragment"),
    FAVORITOS(R.id.navigation_item_favoritos, "com.dallevio.ui.fragment.drawer.ListFavoriteFragment"),
    CATEGORIAS(R.id.navigation_item_categorias, "com.dallevio.ui.fragment.drawer.AllCategoriesFragment"),
    HISTORICO_BUSCA(R.id.navigation_item_historico, "com.dallevio.ui.fragment.drawer.SearchHistoryFragment"),
    SOBRE_PROTEGE(R.id.navigation_item_protege_off, "com.dallevio.ui.fragment.ProtegeAboutFragment"),
    DADOS_PESSOAIS(R.id.navigation_sub_item_dados_pessoais, "com.dallevio.ui.fragment.drawer.ProfileFragment"),
    MINHAS_COMPRAS(R.id.navigation_sub_item_compras, "com.dallevio.ui.fragment.ListOrdersFragment"),
    ENDERECOS(R.id.navigation_sub_item_enderecos, "com.dallevio.ui.fragment.ListAddressFragment"),
    PROTEGE(R.id.navigation_sub_item_protege_on, "com.dallevio.ui.fragment.ProtegeFragment"),
    AJUSTES(R.id.navigation_sub_item_ajustes, "com.dallevio.ui.fragment.drawer.SettingsFragment"),
    SOBRE_APP(R.id.navigation_sub_item_sobre, "com.dallevio.ui.fragment.drawer.AboutFragment"),
    SAIR(R.id.navigation_sub_item_sair, null);

    private int menuId;
    private String fragment;

    DrawerMenuHomeEnum(int menuId, String fragment) {
        this.menuId = menuId;
        this.fragment = fragment;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * Nome completo da classe do fragment, ou null para SAIR.
     */
    public String getFragment() {
        return fragment;
    }

    /**
     * Item do menu que abre o fragment de nome fragmentName; INICIO quando nenhum abre.
     */
    public static DrawerMenuHomeEnum getMenuItem(String fragmentName) {
        for (DrawerMenuHomeEnum item : values()) {
            if (item.fragment != null && item.fragment.equals(fragmentName)) {
                return item;
            }
        }
        return INICIO;
    }

    /**
     * Item de id menuId; INICIO quando nenhum tem esse id.
     */
    public static DrawerMenuHomeEnum getMenuItem(int menuId) {
        for (DrawerMenuHomeEnum item : values()) {
            if (item.menuId == menuId) {
                return item;
            }
        }
        return INICIO;
    }
}
