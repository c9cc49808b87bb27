// Stand-in for com.kizitonwose.calendarview.utils 1.x: the YearMonth / LocalDate helpers.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val YearMonth.next: YearMonth get() = plusMonths(1)
val YearMonth.previous: YearMonth get() = minusMonths(1)
val LocalDate.yearMonth: YearMonth get() = YearMonth.of(year, month)
