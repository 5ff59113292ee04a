package com.dallevio.ui.validator;

/**
 * Validação do CPF pelos dois dígitos verificadores.
 */
public class CpfValidator {

    /**
     * Only the digits count, so "123.456.789-09", "123456789-09" and "12345678909" are the same
     * CPF. It needs eleven digits, not all equal, whose last two are the check digits of the
     * first nine.
     */
    public static boolean validaCPF(String cpf) {
        if (cpf == null) {
            return false;
        }
        String digits = cpf.replaceAll("\\D", "");
        if (digits.length() != 11 || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /**
     * Check digit of the first `length` digits: weights length + 1 down to 2, then 11 minus the
     * remainder by 11, with 10 and 11 giving 0.
     */
    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int digit = 11 - sum % 11;
        return digit >= 10 ? 0 : digit;
    }
}
