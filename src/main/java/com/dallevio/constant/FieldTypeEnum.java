package com.dallevio.constant;

/**
 * How a question is answered: by picking one of its options, or by typing.
 */
public enum FieldTypeEnum {

    RADIO,
    TEXT
}
