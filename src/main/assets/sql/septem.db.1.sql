create table asset (
    _id integer primary key autoincrement,
    asset_id integer,
    idea_info_id integer,
    volume integer,
    avg_price real,
    total_accured_interest real,
    paid_coupon_yield real,
    repaid_face_value real,
    avg_time integer,
    total_value real,
    current_yield_market real,
    current_yield_bid real,
    current_yield_offer real,
    current_yield_last real,
    fin_result_market real,
    fin_result_bid real,
    fin_result_offer real,
    fin_result_last real,
    account_id integer
);

create table idea_info (
    _id integer primary key autoincrement,
    id integer,
    matdays integer,
    display_order integer,
    idea_yield real,
    bid_price real,
    offer_price real,
    image_url text,
    payout_r real,
    payout_p real,
    payment_date text,
    payment_number integer,
    payments_total integer,
    coupons_count_in_current_year integer,
    name text,
    type integer,
    status integer,
    bid_volume integer,
    offer_volume integer,
    level integer,
    security_id integer,
    last_update text,
    color text,
    bgcolor text,
    text_description text,
    issuer_septem_credit_rating text
);

create table account (
    _id integer primary key autoincrement,
    id integer,
    status integer,
    balance real,
    total_value real,
    income_total real,
    income_total_percent real,
    income_year real,
    income_year_percent real,
    contract_number text,
    contract_type integer,
    contract_date text,
    full_name text
);

create table account_descriptions (
    _id integer primary key autoincrement,
    short_name text,
    account_type integer,
    short_description text,
    features_list text,
    tariff_description text
);

create table accounts_summary (
    _id integer primary key autoincrement,
    balance real,
    total_value real,
    income_total real,
    income_total_percent real,
    income_year real,
    income_year_percent real
);

create table assets_info (
    _id integer primary key autoincrement,
    account_id integer,
    asset_id integer,
    short_name text,
    isin text,
    issuer_industry text,
    issuer_logo text,
    rating real,
    income_to_repayment_info_amount real,
    yield_value real,
    date_text text,
    current_income_info_amount real,
    next_payment_amount real,
    next_payment_date text,
    investment_amount real,
    present_value real,
    offer_price real,
    asset_yield real
);

create table assets_info_assets_length (
    _id integer primary key autoincrement,
    account_id integer,
    assets_length integer
);

create table assets_info_two (
    _id integer primary key autoincrement,
    account_id integer,
    balance real,
    contract_number text,
    contract_type integer,
    contract_date text,
    full_name text
);

create table client_receipt (
    _id integer primary key autoincrement,
    account_receipt_id integer,
    created text,
    image_name text,
    image_url text
);

create table coupons (
    _id integer primary key autoincrement,
    asset_id integer,
    title text,
    date text,
    amount real,
    percent_text text,
    time_position integer,
    income_diagram_part integer
);

create table receipt_data (
    _id integer primary key autoincrement,
    correspondent_account text,
    purpose text,
    bank_name text,
    bic text,
    kpp text,
    settlement_account text,
    recipient text,
    bank_inn text
);

create table taxes_info (
    _id integer primary key autoincrement,
    account_id integer,
    accrued_taxes real,
    charged_taxes real,
    tax_period integer,
    tax_rate real
);

create table bank_accounts (
    _id integer primary key autoincrement,
    id integer,
    settlement_account text,
    bic text,
    bank_name text,
    bank_location text,
    correspondent_account text,
    purpose text
);

create table bank_accounts_operations (
    _id integer primary key autoincrement,
    bank_account_id integer,
    amount real,
    type integer,
    account_number text,
    order_date text
);

create table caclulator_data (
    _id integer primary key autoincrement,
    idea_id integer,
    account_id integer,
    max_scale real,
    income real,
    max_second_scale real
);

create table credit_rating (
    _id integer primary key autoincrement,
    security_issuer_id integer,
    agency text,
    rating text
);

create table investor (
    _id integer primary key autoincrement,
    id integer,
    idea_id integer,
    name text,
    image_url text
);

create table securities (
    _id integer primary key autoincrement,
    id integer,
    name text,
    short_name text,
    reg_no text,
    isin text,
    release_status text,
    face_value text,
    issue_size integer,
    issue_size_placed integer,
    date_begin text,
    date_end text,
    date_report text,
    repayment_date text,
    accrued_interest real,
    days_to_repayment integer,
    coupon_value real,
    country text,
    period integer,
    year_payment_value real,
    current_coupon integer,
    total_coupons integer,
    next_coupon_date text,
    category_text text
);

create table security_issuer (
    _id integer primary key autoincrement,
    id integer,
    name text,
    industry text,
    revenue text,
    net_income text,
    assets text,
    text_description text,
    url text,
    image_url text,
    growth_rate_of_revenue text,
    gross_profit text,
    ebitda text,
    net_debt text,
    net_debt_ebitda text,
    security_id integer
);

create table septem_credit_rating (
    _id integer primary key autoincrement,
    id integer,
    issuer_septem_credit_rating text
);

create table operation_details (
    _id integer primary key autoincrement,
    operation_id integer,
    price real,
    clear_price real,
    accrued_interest real,
    isin text,
    issuer_name text,
    issuer_logo_url text,
    order_date text,
    declared_amount real,
    order_date_and_number_text text,
    volume integer,
    idea_name text,
    masked_settlement_account text,
    bank_name text,
    commission_summ real,
    issuer_name_l text,
    idea_name_l text,
    masked_settlement_account_l text,
    bank_name_l text,
    commission_type_name text
);

create table operations (
    _id integer primary key autoincrement,
    id integer,
    type integer,
    date text,
    amount real,
    idea_id integer,
    account_id integer,
    account_number text,
    status integer
);

create table address_details (
    _id integer primary key autoincrement,
    building text,
    flat text,
    region text,
    area text,
    street text,
    house text,
    zip_code text,
    frame text,
    city text,
    settlement text,
    kladr_id text
);

create table client_info (
    _id integer primary key autoincrement,
    id integer,
    first_name text,
    middle_name text,
    last_name text,
    birth_date text,
    birth_place text,
    document_number text,
    issued_authority text,
    department_code text,
    issue_date text,
    inn text,
    snils text,
    address text,
    postal_address text,
    phone text,
    bic text,
    email text,
    bank_account text,
    demo_mode integer
);

create table postal_address_details (
    _id integer primary key autoincrement,
    building text,
    flat text,
    region text,
    area text,
    street text,
    house text,
    zip_code text,
    frame text,
    city text,
    settlement text,
    kladr_id text
);

create table signed_document (
    _id integer primary key autoincrement,
    id integer,
    sign_datetime text,
    doc_type text,
    account_number text,
    content text
);

create table signed_documents (
    _id integer primary key autoincrement,
    id integer,
    sign_date text,
    doc_type text,
    account_number text
);

create table operation_type (
    _id integer primary key,
    operation_type_name text,
    operation_type_name_l text
);

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (0, 'Пополнение счета', 'пополнение счета');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (1, 'Вывод средств', 'вывод средств');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (2, 'Покупка облигаций', 'покупка облигаций');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (3, 'Продажа облигаций', 'продажа облигаций');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (4, 'Амортизационная выплата', 'амортизационная выплата');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (5, 'Выплата купона', 'выплата купона');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (6, 'Погашение', 'погашение');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (7, 'Комиссия', 'комиссия');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (8, 'Удержание налога', 'удержание налога');

insert into operation_type(_id, operation_type_name, operation_type_name_l) values (9, 'Возврат налога', 'возврат налога');
