/*
 * Four issue kinds, each pairing a type string with a string resource ID used as its label.
 */
package com.dallevio.constant;

import br.com.buscape.MainPack.R;

public enum ReportIssueEnum {

	DIFFERENT_PRICE("different_price", R.string.preco_diferente),
	UNAVAILABLE_PRODUCT("unavailable", R.string.produto_indisponivel),
	WRONG_PRODUCT("wrong_product", R.string.produto_diferente),
    OTHER("other", R.string.outro_erro);

	private String type;
	private int label;

	ReportIssueEnum(String type, int label) {
		this.type = type;
		this.label = label;
	}

	public final String getType() {
		return this.type;
	}

	public final int getLabel() {
		return this.label;
	}
}
