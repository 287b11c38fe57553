/*
 * Holds one bank account as read from JSON, ignoring unknown keys, and converts its recent
 * operations between two shapes. The public snake_case fields are filled through the no-argument
 * constructor. The full constructor takes a list of the nested immutable BankAccount.Operation and
 * copies it into an array of the top-level Operation type. getLastTwoOperations turns that array
 * back into a fresh list of nested operations, and getRepresentationName builds a display label
 * from the bank's name and location.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankAccount implements Serializable {
    public int id;
    /**
     * Array of the top-level mutable Operation type, which is the shape the JSON carries.
     * Elsewhere in this class the nested Operation below shadows that name, so the full name is
     * needed here.
     */
    public com.pelvalin.septem.model.types.Operation[] last_two_operations;

    public String correspondent_account;
    public String settlement_account;

    public String bank_name;
    public String bank_location;
    public String bic;

    public String purpose;

    public BankAccount() {
    }

    /**
     * Trims both parts and adds ", " only when a non-empty name came first. So " Bank " and " City
     * " give "Bank, City", a null name gives just "City", and two nulls give an empty string.
     */
    public String getRepresentationName() {
        String representationName = "";
        if (bank_name != null) {
            representationName = bank_name.trim();
        }

        if (bank_location != null) {
            if (!representationName.isEmpty()) {
                representationName = representationName + ", ";
            }
            representationName = representationName + bank_location.trim();
        }

        return representationName;
    }

    /**
     * Inside this class the unqualified Operation is the nested BankAccount.Operation. The list is
     * therefore copied element by element into new top-level Operation objects, and a null list
     * leaves last_two_operations null.
     */
    public BankAccount(int id, String settlement_account, String bic, String bank_name, String bank_location, String correspondent_account, String purpose, List<Operation> lastTwoOperations) {
        this.id = id;
        this.settlement_account = settlement_account;
        this.bic = bic;
        this.bank_name = bank_name;
        this.bank_location = bank_location;
        this.correspondent_account = correspondent_account;
        this.purpose = purpose;
        if (lastTwoOperations != null) {
            last_two_operations = new com.pelvalin.septem.model.types.Operation[lastTwoOperations.size()];
            for (int i = 0; i < last_two_operations.length; i++) {
                Operation o = lastTwoOperations.get(i);
                last_two_operations[i] = new com.pelvalin.septem.model.types.Operation();
                last_two_operations[i].amount = o.getAmount();
                last_two_operations[i].type = o.getType();
                last_two_operations[i].account_number = o.getAccountNumber();
                // The no-argument Operation constructor always creates a details object, so the
                // second test holds. The order date is copied only when the source operation has
                // details.
                if (o.getDetails() != null && last_two_operations[i].details != null) {
                    last_two_operations[i].details.order_date = o.getDetails().getOrderDate();
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getBic() {
        return bic;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSettlementAccount() {
        return settlement_account;
    }

    public String getBankName() {
        return bank_name;
    }

    public String getBankLocation() {
        return bank_location;
    }

    public String getCorrespondentAccount() {
        return correspondent_account;
    }

    /**
     * The last operations in the shape the newer screens read; null when the reply had none.
     */
    public List<Operation> getLastTwoOperations() {
        if (last_two_operations == null)
            return null;
        // Builds a new list on each call, with one entry per array element in the same order.
        // Details are always wrapped, with a null date when the source had no details object.
        List<Operation> operations = new ArrayList<>();
        for (com.pelvalin.septem.model.types.Operation o : last_two_operations) {
            operations.add(new Operation(o.amount, o.type, o.account_number,
                    new Operation.OperationDetails(o.details == null ? null : o.details.order_date)));
        }
        return operations;
    }

    /**
     * Immutable counterpart of the JSON Operation: fields are set once in the constructor and only
     * read afterwards.
     */
    public static class Operation implements Serializable {
        private final double amount;
        private final int type;
        private final String accountNumber;
        private final OperationDetails details;

        public Operation(double amount, int type, String accountNumber, OperationDetails details) {
            this.amount = amount;
            this.type = type;
            this.accountNumber = accountNumber;
            this.details = details;
        }

        public double getAmount() {
            return amount;
        }

        public int getType() {
            return type;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public OperationDetails getDetails() {
            return details;
        }

        public static class OperationDetails implements Serializable {
            private final String orderDate;

            public OperationDetails(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getOrderDate() {
                return orderDate;
            }
        }
    }
}
