package uk.co.calvanex.beanstore.totaller;
